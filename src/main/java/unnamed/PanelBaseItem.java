/*
 * Concrete subclass of BaseItem with only a no-argument constructor and no members.
 */
package unnamed;

public class PanelBaseItem extends BaseItem {
   public PanelBaseItem() {
   }
}
