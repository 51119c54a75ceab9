/*
 * Chooses and shows a fallback banner and relays activity lifecycle events to banners kept in
 * static fields, so every instance shares one fallback position and one set of banners.
 * showNextFallback advances currentFallbackIndex and scans upward to maxFallbackIndex for a slot
 * it can select. A chosen banner gets this manager as its listener, is marked shown, and has its
 * layout inflated into the given view through AdViewHelper. resetFallbackIndex sends the scan back
 * to the start. The static onStart, onPause and onDestroy methods call the matching hook on each
 * banner field that is not null.
 */
package com.mivorio.dev260217.app262828;

import android.app.Activity;
import android.view.View;

public final class FallbackAdManager implements FallbackListener {

    private static final boolean debugEnabled = false;
    private static EmptyBanner networkA = null;
    private static EmptyBanner networkB = null;
    private static EmptyBanner networkC = null;
    /**
     * Starts at 0 and goes back to 0 on resetFallbackIndex; each showNextFallback call that gets a
     * non-null view raises it by one before scanning.
     */
    private static int currentFallbackIndex = 0;

    private static EmptyBanner networkE = null;
    private static EmptyBanner networkF = null;

    private static EmptyBanner primaryNetwork;
    private static EmptyBanner networkG = null;
    private static EmptyBanner networkH = null;
    private static EmptyBanner networkI = null;
    private static EmptyBanner networkJ = null;

    private static int slotC = -1;
    private static int slotD = -1;
    private static int slotE = -1;
    private static int slotF = -1;
    private static int slotG = 0;
    private static int slotH = -1;
    private static int slotI = -1;
    private static int slotJ = -1;
    private static int slotK = -1;
    private static int slotL = -1;
    private static int slotM = -1;
    private static int slotN = -1;
    private static int slotO = -1;
    private static int slotP = -1;
    private static int slotQ = -1;
    private static int slotR = -1;

    private static int slotS = -1;
    private static int slotT = -1;
    private static int slotU = -1;
    private static int slotV = -1;
    private static int slotW = -1;
    private static int slotX = -1;

    /**
     * Created lazily the first time showNextFallback selects its slot, then reused.
     */
    private static EmptyBanner leadBoltNetwork = null;

    /**
     * Compile-time constant that gates the only selectable slot in showNextFallback.
     */
    private static final boolean enableLeadBolt = false;

    static void initNetworks() {
    }

    @Override
    public final void resetFallbackIndex() {
        currentFallbackIndex = 0;
    }

    @Override
    public final void showNextFallback(View view) {
        if (view == null) {
            // A null target view ends the call before the index advances.
            return;
        }
        AnimatedBanner animatedBanner = null;
        // The scan starts one past the previous position; after resetFallbackIndex, for example,
        // the first call scans indices 1 to 7.
        int i = currentFallbackIndex + 1;
        currentFallbackIndex = i;
        while (i <= maxFallbackIndex) {
            // only the LeadBolt slot (index -1) can be chosen
            if (!enableLeadBolt || i != -1) {
                // Every index that can't be selected is passed over; with enableLeadBolt false
                // that is every index, so the loop ends at 8 with no banner and the method returns
                // without showing anything.
                i++;
                continue;
            }
            if (leadBoltNetwork == null) {
                leadBoltNetwork = new EmptyBanner();
            }
            animatedBanner = leadBoltNetwork;
            break;
        }
        if (animatedBanner != null) {
            // The banner gets a route back to this manager and is flagged as shown before its view
            // is built.
            animatedBanner.listener = this;
            animatedBanner.shown = true;
        }
        if (animatedBanner != null) {
            // The target view and the banner's layout id go to AdViewHelper; setupView runs only
            // if a view comes back.
            View fallbackView = AdViewHelper.inflateFallbackView(view, animatedBanner.getLayoutId());
            if (fallbackView != null) {
                animatedBanner.setupView(fallbackView);
                return;
            }
        }
    }

    /**
     * Calls onPause on each banner field that holds a banner, in a fixed order; EmptyBanner
     * inherits the empty hook from AnimatedBanner.
     */
    static void onPause(Activity activity) {
        if (primaryNetwork != null) {
            primaryNetwork.onPause(activity);
        }
        if (networkA != null) {
            networkA.onPause(activity);
        }
        if (networkB != null) {
            networkB.onPause(activity);
        }
        if (networkC != null) {
            networkC.onPause(activity);
        }
        if (leadBoltNetwork != null) {
            leadBoltNetwork.onPause(activity);
        }
        if (networkE != null) {
            networkE.onPause(activity);
        }
        if (networkF != null) {
            networkF.onPause(activity);
        }
        if (networkG != null) {
            networkG.onPause(activity);
        }
        if (networkH != null) {
            networkH.onPause(activity);
        }
        if (networkI != null) {
            networkI.onPause(activity);
        }
        if (networkJ != null) {
            networkJ.onPause(activity);
        }
    }

    static void clearNetworks() {
        if (primaryNetwork != null) {
            EmptyBanner network = primaryNetwork;
        }
        if (networkA != null) {
            EmptyBanner network = networkA;
        }
        if (networkB != null) {
            EmptyBanner network = networkB;
        }
        if (networkC != null) {
            EmptyBanner network = networkC;
        }
        if (leadBoltNetwork != null) {
            EmptyBanner network = leadBoltNetwork;
        }
        if (networkE != null) {
            EmptyBanner network = networkE;
        }
        if (networkF != null) {
            EmptyBanner network = networkF;
        }
        if (networkG != null) {
            EmptyBanner network = networkG;
        }
        if (networkH != null) {
            EmptyBanner network = networkH;
        }
        if (networkI != null) {
            EmptyBanner network = networkI;
        }
        if (networkJ != null) {
            EmptyBanner network = networkJ;
        }
    }

    /**
     * Same order and null checks as onPause, for onStart.
     */
    static void onStart(Activity activity) {
        if (primaryNetwork != null) {
            primaryNetwork.onStart(activity);
        }
        if (networkA != null) {
            networkA.onStart(activity);
        }
        if (networkB != null) {
            networkB.onStart(activity);
        }
        if (networkC != null) {
            networkC.onStart(activity);
        }
        if (leadBoltNetwork != null) {
            leadBoltNetwork.onStart(activity);
        }
        if (networkE != null) {
            networkE.onStart(activity);
        }
        if (networkF != null) {
            networkF.onStart(activity);
        }
        if (networkG != null) {
            networkG.onStart(activity);
        }
        if (networkH != null) {
            networkH.onStart(activity);
        }
        if (networkI != null) {
            networkI.onStart(activity);
        }
        if (networkJ != null) {
            networkJ.onStart(activity);
        }
    }

    /**
     * Same order and null checks as onPause, for onDestroy.
     */
    static void onDestroy(Activity activity) {
        if (primaryNetwork != null) {
            primaryNetwork.onDestroy(activity);
        }
        if (networkA != null) {
            networkA.onDestroy(activity);
        }
        if (networkB != null) {
            networkB.onDestroy(activity);
        }
        if (networkC != null) {
            networkC.onDestroy(activity);
        }
        if (leadBoltNetwork != null) {
            leadBoltNetwork.onDestroy(activity);
        }
        if (networkE != null) {
            networkE.onDestroy(activity);
        }
        if (networkF != null) {
            networkF.onDestroy(activity);
        }
        if (networkG != null) {
            networkG.onDestroy(activity);
        }
        if (networkH != null) {
            networkH.onDestroy(activity);
        }
        if (networkI != null) {
            networkI.onDestroy(activity);
        }
        if (networkJ != null) {
            networkJ.onDestroy(activity);
        }
    }

    /**
     * Evaluates to 7 whether enableLeadBolt is true or false (max(1,7) or max(0,7)); it is set
     * during class initialization, before any instance method can read it.
     */
    private static final int maxFallbackIndex = Math.max(enableLeadBolt ? 1 : 0, 7);

    private static boolean fallbackEnabled = false;
}
