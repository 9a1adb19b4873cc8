// Stand-in for the RuntimePermission library's RuntimePermission: asks Android for permissions through a headless fragment and calls back.
package com.github.florent37.runtimepermission;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.github.florent37.runtimepermission.callbacks.PermissionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RuntimePermission {
    private final FragmentActivity activity;
    private final String[] permissions;
    private PermissionListener listener;

    private RuntimePermission(FragmentActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    public static RuntimePermission askPermission(FragmentActivity activity, String... permissions) {
        return new RuntimePermission(activity, permissions);
    }

    /** Calls back at once when everything is already granted, else asks Android first. */
    public void ask(PermissionListener listener) {
        this.listener = listener;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With no permissions given, missing stays empty and onAccepted gets an empty list at
        // once; the library instead asks for every permission declared in the manifest.
        if (missing.isEmpty()) {
            listener.onAccepted(this, Arrays.asList(permissions));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        fragment.missing = missing.toArray(new String[0]);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "RuntimePermission").commitAllowingStateLoss();
    }

    private void onResult(String[] asked, int[] results, Fragment fragment) {
        List<String> denied = new ArrayList<>(), foreverDenied = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            // An interrupted request comes back with no results: nothing was granted.
            if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(asked[i]);
                if (!fragment.shouldShowRequestPermissionRationale(asked[i])) foreverDenied.add(asked[i]);
            }
        }
        if (denied.isEmpty()) listener.onAccepted(this, Arrays.asList(permissions));
        else listener.onDenied(this, denied, foreverDenied);
    }

    /** Headless fragment that makes the request and receives Android's answer. */
    public static class RequestFragment extends Fragment {
        RuntimePermission request;
        String[] missing;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(missing, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            request.onResult(missing, grantResults, this);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
