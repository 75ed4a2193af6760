// Stand-in for Fabric's SDK (io.fabric.sdk.android.Fabric), which no registry here serves and which
// is not rebuilt: it only logs the kits that the app registers. Called members only.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private final Object[] kits;
    private final boolean debuggable;

    private Fabric(Object[] kits, boolean debuggable) {
        this.kits = kits;
        this.debuggable = debuggable;
    }

    /**
     * Unlike the real SDK, which starts each kit, this only logs one line per kit by simple name;
     * MainActivityTest checks for it.
     */
    public static Fabric with(Fabric fabric) {
        for (Object kit : fabric.kits) {
            Log.i("Fabric", "registered kit " + kit.getClass().getSimpleName()
                    + (fabric.debuggable ? " (debuggable)" : ""));
        }
        return fabric;
    }

    public static class Builder {
        private Object[] kits = new Object[0];
        private boolean debuggable;

        /**
         * The context is ignored.
         */
        public Builder(Context context) {
        }

        public Builder kits(Object... kits) {
            this.kits = kits;
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        /**
         * With no kits set, the array is empty and with logs nothing.
         */
        public Fabric build() {
            return new Fabric(kits, debuggable);
        }
    }
}
