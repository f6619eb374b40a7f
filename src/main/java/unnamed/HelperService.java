package unnamed;

/**
 * The shared service object that InstanceHolder creates once; its callers use no members of it.
 */
public class HelperService {
}
