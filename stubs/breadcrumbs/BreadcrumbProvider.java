/*
 * Stand-in for Firebase Crashlytics (not the real library): a source of breadcrumbs that is
 * given the logger to write them to.
 */
package breadcrumbs;

public interface BreadcrumbProvider {
    void setLogger(BreadcrumbLogger logger);
}
