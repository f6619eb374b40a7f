/*
 * Supplies a load-more footer's layout id and the ids of its loading, load-failed and load-ended
 * views, each getter returning one fixed constant to the base class.
 */
package unnamed;

public final class LoadMoreLayoutProvider extends LoadMoreViewBase {
  @Override
  public int getLayoutId() {
    return LayoutIds2.brvah_quick_view_load_more;
  }

  @Override
  public int getLoadEndViewId() {
    return ViewIds4.load_more_load_end_view;
  }

  @Override
  public int getLoadFailViewId() {
    return ViewIds4.load_more_load_fail_view;
  }

  @Override
  public int getLoadingViewId() {
    return ViewIds4.load_more_loading_view;
  }
}
