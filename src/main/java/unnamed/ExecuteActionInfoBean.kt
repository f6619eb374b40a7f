/*
 * Holds a nullable target, status and protocol, set through the constructor or the setters and
 * compared by value across all three fields.
 */
package unnamed

class ExecuteActionInfoBean(
    target: String? = null,
    status: Int? = null,
    protocol: String? = null
) {

    private var target: String? = target
    private var status: Int? = status
    private var protocol: String? = protocol

    fun setProtocol(protocol: String?) {
        this.protocol = protocol
    }

    fun setStatus(status: Int?) {
        this.status = status
    }

    fun setTarget(target: String?) {
        this.target = target
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExecuteActionInfoBean) return false

        if (target != other.target) return false
        if (status != other.status) return false
        if (protocol != other.protocol) return false

        return true
    }

    /**
     * Null fields add 0. Example: target null, status 1, protocol null gives 0, then 31*0+1=1,
     * then 31*1+0=31. The fields are mutable, so changing one changes this hash; an instance
     * should not change while it is a key in a hash collection.
     */
    override fun hashCode(): Int {
        var result = target?.hashCode() ?: 0
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (protocol?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ExecuteActionInfoBean(target=${target}, status=${status}, protocol=${protocol})"
    }
}
