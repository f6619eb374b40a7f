/*
 * Builds a new MqttRepository each time it is invoked.
 */
package unnamed

object DataRepositoryFactory : () -> MqttRepository {
    override fun invoke(): MqttRepository {
        return MqttRepository()
    }
}
