/*
 * Stand-in for Firebase Crashlytics (not the real library): receives breadcrumb messages.
 */
package breadcrumbs;

public interface BreadcrumbLogger {
    void log(String message);
}
