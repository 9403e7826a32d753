package com.joker.api;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Stand-in for Permissions4M (com.joker.api, not served by the registry): a chain that asks the
 * platform for one permission with ActivityCompat.requestPermissions. The answer comes to the
 * activity's onRequestPermissionsResult under the request code.
 */
public class Permissions4M {

    public static Wrapper get(Activity activity) {
        return new Wrapper(activity);
    }

    public static class Wrapper {
        private final Activity activity;
        private boolean force;
        private String permission;
        private int requestCode;

        Wrapper(Activity activity) {
            this.activity = activity;
        }

        /**
         * Forced requests are asked even after an earlier refusal; unforced ones only when the
         * platform may still show its prompt without a reason being given first.
         */
        public Wrapper requestForce(boolean force) {
            this.force = force;
            return this;
        }

        public Wrapper requestPermission(String permission) {
            this.permission = permission;
            return this;
        }

        public Wrapper requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * Asks for the permission unless it is already granted.
         */
        public void request() {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (force || !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            }
        }
    }
}
