/*
 * Binds the views of the social-auth de-authorize layout to typed fields. inflate builds the view
 * tree and then calls bind. bind looks up each required view by its ID in a fixed order, and the
 * first one it cannot find stops it with a NullPointerException naming that view. The binding
 * holds direct references to the found views, and getRoot returns the root ConstraintLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class SocialAuthDeAuthorizeBinding implements ViewBinding {
    @NonNull
    public final View actionBarLayout;
    @NonNull
    public final TextView contentLabel;
    @NonNull
    public final TextView contentOne;
    @NonNull
    public final TextView contentTwo;
    @NonNull
    public final TextView deAuthorize;
    @NonNull
    public final SimpleDraweeView platformIcon;
    @NonNull
    public final TextView platformName;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView authorizationTs;

    public SocialAuthDeAuthorizeBinding(@NonNull ConstraintLayout rootView, @NonNull View actionBarLayout, @NonNull TextView contentLabel, @NonNull TextView contentOne, @NonNull TextView contentTwo, @NonNull TextView authorizationTs, @NonNull TextView deAuthorize, @NonNull SimpleDraweeView platformIcon, @NonNull TextView platformName) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.contentLabel = contentLabel;
        this.contentOne = contentOne;
        this.contentTwo = contentTwo;
        this.authorizationTs = authorizationTs;
        this.deAuthorize = deAuthorize;
        this.platformIcon = platformIcon;
        this.platformName = platformName;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SocialAuthDeAuthorizeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SocialAuthDeAuthorizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and then adds the root by hand when asked to. Passing
        // attachToParent as true with a null parent throws a NullPointerException on addView.
        View root = inflater.inflate(SocialAuthLayouts.social_auth_manager_activity_de_authorize, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SocialAuthDeAuthorizeBinding bind(@NonNull View rootView) {
        // The nested checks run in a fixed order, so when several views are missing only the first
        // in this order is reported.
        View actionBarLayout = rootView.findViewById(SocialAuthIds.ty_social_auth_action_bar_layout);
        String missingId;
        if (actionBarLayout != null) {
            TextView contentLabel = (TextView) rootView.findViewById(SocialAuthIds.ty_social_auth_authorization_content_label);
            if (contentLabel != null) {
                TextView contentOne = (TextView) rootView.findViewById(SocialAuthIds.ty_social_auth_authorization_content_one);
                if (contentOne != null) {
                    TextView contentTwo = (TextView) rootView.findViewById(SocialAuthIds.ty_social_auth_authorization_content_two);
                    if (contentTwo != null) {
                        TextView authorizationTs = (TextView) rootView.findViewById(SocialAuthIds.ty_social_auth_authorization_ts);
                        if (authorizationTs != null) {
                            TextView deAuthorize = (TextView) rootView.findViewById(SocialAuthIds.ty_social_auth_de_authorize);
                            if (deAuthorize != null) {
                                SimpleDraweeView platformIcon = (SimpleDraweeView) rootView.findViewById(SocialAuthIds.ty_social_auth_platform_ic);
                                if (platformIcon != null) {
                                    TextView platformName = (TextView) rootView.findViewById(SocialAuthIds.ty_social_auth_platform_name);
                                    if (platformName != null) {
                                        // The root must be a ConstraintLayout, or this cast throws
                                        // ClassCastException. The constructor takes
                                        // authorizationTs fifth, which differs from the order the
                                        // fields are declared in.
                                        return new SocialAuthDeAuthorizeBinding((ConstraintLayout) rootView, actionBarLayout, contentLabel, contentOne, contentTwo, authorizationTs, deAuthorize, platformIcon, platformName);
                                    }
                                    missingId = "tySocialAuthPlatformName";
                                } else {
                                    missingId = "tySocialAuthPlatformIc";
                                }
                            } else {
                                missingId = "tySocialAuthDeAuthorize";
                            }
                        } else {
                            missingId = "tySocialAuthAuthorizationTs";
                        }
                    } else {
                        missingId = "tySocialAuthAuthorizationContentTwo";
                    }
                } else {
                    missingId = "tySocialAuthAuthorizationContentOne";
                }
            } else {
                missingId = "tySocialAuthAuthorizationContentLabel";
            }
        } else {
            missingId = "tySocialAuthActionBarLayout";
        }
        // For example, a layout without the platform-name view fails with "Missing required view
        // with ID: tySocialAuthPlatformName".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
