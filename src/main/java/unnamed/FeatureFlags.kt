package unnamed

public object FeatureFlags {



    /**
     * Each flag is created on first access and starts off false.
     */
    val energyFlag : ValueHolder<Boolean> by lazy {
            ValueHolder<Boolean>(false)

    }

    val securityFlag : ValueHolder<Boolean> by lazy {
        ValueHolder<Boolean>(false)
    }

    val gatewayFlag : ValueHolder<Boolean> by lazy {
        ValueHolder<Boolean>(false)
    }

    val ipcFlag : ValueHolder<Boolean> by lazy {
        ValueHolder<Boolean>(false)
    }


    /**
     * The map holds the same holder instances as the properties, so a change made through either
     * is seen by both; reading it creates all four flags.
     */
    val flagMap : HashMap<String, ValueHolder<Boolean>>  by lazy {
        val hashMap = HashMap<String, ValueHolder<Boolean>>()
        hashMap.put("energy",energyFlag)
        hashMap.put("security",securityFlag);
        hashMap.put("gateway",gatewayFlag);
        hashMap.put("ipc",ipcFlag);
        hashMap
    }

}
