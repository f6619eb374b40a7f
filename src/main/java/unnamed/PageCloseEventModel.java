package unnamed;

/** Posted on the SDK event bus to close the pages that listen for it (PageCloseEvent). */
public class PageCloseEventModel {
}
