/*
 * Maps the config's integer type to a Multiplier: 1, 2 and 3 pick specific implementations, any
 * other value falls back to DefaultMultiplier, and each receives the same config.
 */
package unnamed;

public class MultiplierFactory {

    public static Multiplier createMultiplier(MultiplierConfig multiplierConfig){
        switch (multiplierConfig.getType()){
            case 1:
                return new WNafMultiplier(multiplierConfig);
            case 2:
                return new CombMultiplier(multiplierConfig);
            case 3:
                return new FixedPointMultiplier(multiplierConfig);
            default:
                return new DefaultMultiplier(multiplierConfig);
        }
    }
}
