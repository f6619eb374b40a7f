/*
 * Finds a layer definition by asking fixed registries in a set order and returning the first
 * non-null answer. The result is null when no registry knows the name or key.
 */
package unnamed;

public class LayerResolver {
    /**
     * Lookup order is Primary, Secondary, Name, Tertiary, Extended, then Fallback. An earlier
     * registry hides any entry with the same name in a later one.
     */
    public static LayerDefinition resolveByName(String layerName){
        LayerDefinition layer = PrimaryRegistry.findByName(layerName);
        if(layer == null){
            layer = SecondaryRegistry.findByName(layerName);
        }
        if(layer == null){
            layer = NameRegistry.findByName(layerName);
        }
        if(layer == null){
            layer = TertiaryRegistry.findByName(layerName);
        }
        if(layer == null){
            layer = ExtendedRegistry.findByName(layerName);
        }
        if(layer == null){
            layer = FallbackRegistry.findByName(layerName);
        }
        return layer;
    }

    /**
     * Key lookups skip NameRegistry and use the other five registries in the same order as
     * resolveByName.
     */
    public static LayerDefinition resolveByKey(RouteKey routeKey){
        LayerDefinition layer = PrimaryRegistry.findByKey(routeKey);
        if(layer==null){
            layer = SecondaryRegistry.findByKey(routeKey);
        }
        if(layer==null){
            layer = TertiaryRegistry.findByKey(routeKey);
        }
        if(layer==null){
            layer = ExtendedRegistry.findByKey(routeKey);
        }
        if(layer==null){
            layer = FallbackRegistry.findByKey(routeKey);
        }
        return layer;
    }
}
