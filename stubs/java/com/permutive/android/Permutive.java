// Stand-in for the Permutive SDK (com.permutive.android:core), which the registry does not serve. An ad
// targeting service is not rebuilt here: the client checks its settings and keeps them, and sends nothing.
package com.permutive.android;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class Permutive {

    private final Context context;
    private final UUID workspaceId;
    private final UUID apiKey;
    private volatile boolean developerMode;

    private Permutive(Context context, UUID workspaceId, UUID apiKey) {
        this.context = context;
        this.workspaceId = workspaceId;
        this.apiKey = apiKey;
    }

    public void setDeveloperMode(boolean enabled) {
        developerMode = enabled;
        Log.d("Permutive", "Developer mode " + (enabled ? "on" : "off") + " for workspace " + workspaceId);
    }

    public static class Builder {
        private Context context;
        private UUID workspaceId;
        private UUID apiKey;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder apiKey(UUID apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder workspaceId(UUID workspaceId) {
            this.workspaceId = workspaceId;
            return this;
        }

        /** Older name for the workspace id. */
        public Builder projectId(UUID projectId) {
            return workspaceId(projectId);
        }

        public Permutive build() {
            if (context == null) {
                throw new IllegalArgumentException("Permutive needs a context");
            }
            if (apiKey == null) {
                throw new IllegalArgumentException("Permutive needs an API key");
            }
            if (workspaceId == null) {
                throw new IllegalArgumentException("Permutive needs a workspace id");
            }
            return new Permutive(context.getApplicationContext(), workspaceId, apiKey);
        }
    }
}
