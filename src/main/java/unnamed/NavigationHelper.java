package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

/**
 * Moves through the navigation graph of the nav host that holds a view, or of an activity's nav host
 * container (AndroidX Navigation).
 */
public final class NavigationHelper {

    private final NavController controller;

    private NavigationHelper(NavController controller) {
        this.controller = controller;
    }

    public static NavigationHelper findNavController(View view) {
        return new NavigationHelper(Navigation.findNavController(view));
    }

    public static NavigationHelper findNavController(Activity activity, int viewId) {
        return new NavigationHelper(Navigation.findNavController(activity, viewId));
    }

    public static NavigationHelper findController(View view) {
        return findNavController(view);
    }

    public static NavigationHelper from(View view) {
        return findNavController(view);
    }

    public void navigate(int destinationId) {
        controller.navigate(destinationId);
    }

    public void navigate(int destinationId, Bundle args) {
        controller.navigate(destinationId, args);
    }

    public void navigateWithArgs(int destinationId, Bundle args) {
        navigate(destinationId, args);
    }

    public void l(int destinationId, Bundle args) {
        navigate(destinationId, args);
    }

    public boolean navigateUp() {
        return controller.navigateUp();
    }

    public boolean q() {
        return navigateUp();
    }

    public boolean goBack() {
        return controller.popBackStack();
    }

    public boolean popBackStack() {
        return controller.popBackStack();
    }

    public boolean popBackStack(int destinationId, boolean inclusive) {
        return controller.popBackStack(destinationId, inclusive);
    }
}
