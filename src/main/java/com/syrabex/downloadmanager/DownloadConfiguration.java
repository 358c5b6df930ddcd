/*
 * Holds the download manager's settings, which can only be built through the nested Builder
 * because the constructor is private. A configuration can also be merged into an existing one with
 * update. The merge keeps the current concurrency limit, reporting interval and network type when
 * the incoming values are non-positive or null. It copies the two flags and the retry count
 * unconditionally.
 */
package com.syrabex.downloadmanager;

import com.syrabex.downloadmanager.constants.NetworkType;

public class DownloadConfiguration {
    /**
     * build always overwrites these field defaults. A configuration from a Builder with no setters
     * called therefore has a limit of 2, not 3.
     */
    private int concurrentLimit = 3;
    /**
     * 2 * 1000L is two seconds, kept as a long.
     */
    private long progressReportingIntervalMillis = 2 * 1000L;
    private NetworkType globalNetworkType = NetworkType.ANY;
    private boolean autoStart = true;
    private boolean autoResumeOnNetwork = true;
    private int maxAutoRetryAttempts = 3;
    private DownloadConfiguration() {
    }

    public int getConcurrentLimit() {
        return concurrentLimit;
    }

    public long getProgressReportingIntervalMillis() {
        return progressReportingIntervalMillis;
    }

    public NetworkType getGlobalNetworkType() {
        return globalNetworkType;
    }

    public int getMaxAutoRetryAttempts() {
        return maxAutoRetryAttempts;
    }

    /**
     * Merges in place. For example, merging a configuration with limit 0, interval 5000 and a null
     * network type changes only the interval, to 5000. autoStart, autoResumeOnNetwork and
     * maxAutoRetryAttempts are overwritten even when the retry count is 0 or negative. A null
     * argument leaves everything unchanged.
     */
    public void update(DownloadConfiguration configuration) {
        if (configuration == null) {
            return;
        }
        if (configuration.concurrentLimit > 0) {
            concurrentLimit = configuration.concurrentLimit;
        }

        if (configuration.progressReportingIntervalMillis > 0) {
            progressReportingIntervalMillis = configuration.progressReportingIntervalMillis;
        }

        if (configuration.globalNetworkType != null) {
            globalNetworkType = configuration.globalNetworkType;
        }

        autoStart = configuration.autoStart;
        autoResumeOnNetwork = configuration.autoResumeOnNetwork;
        maxAutoRetryAttempts = configuration.maxAutoRetryAttempts;
    }

    /**
     * Stores values without validation. The positive and non-null checks apply only later, when a
     * built configuration is passed to update.
     */
    public static class Builder {
        private int concurrentLimit = 2;
        private long progressReportingIntervalMillis = 2 * 1000L;
        private NetworkType globalNetworkType = NetworkType.ANY;
        private boolean autoStart = true;
        private boolean autoResumeOnNetwork = true;
        private int maxAutoRetryAttempts = 3;

        public Builder setConcurrentLimit(int concurrentLimit) {
            this.concurrentLimit = concurrentLimit;
            return this;
        }

        public Builder setProgressReportingIntervalMillis(long progressReportingIntervalMillis) {
            this.progressReportingIntervalMillis = progressReportingIntervalMillis;
            return this;
        }

        public Builder setGlobalNetworkType(NetworkType globalNetworkType) {
            this.globalNetworkType = globalNetworkType;
            return this;
        }

        public Builder setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        public Builder setMaxAutoRetryAttempts(int maxAutoRetryAttempts) {
            this.maxAutoRetryAttempts = maxAutoRetryAttempts;
            return this;
        }

        public Builder setAutoResumeOnNetwork(boolean autoResumeOnNetwork) {
            this.autoResumeOnNetwork = autoResumeOnNetwork;
            return this;
        }

        /**
         * Each call makes a new configuration, so one Builder can produce several instances.
         */
        public DownloadConfiguration build() {
            DownloadConfiguration downloadConfiguration = new DownloadConfiguration();
            downloadConfiguration.concurrentLimit = concurrentLimit;
            downloadConfiguration.progressReportingIntervalMillis = progressReportingIntervalMillis;
            downloadConfiguration.globalNetworkType = globalNetworkType;
            downloadConfiguration.autoStart = autoStart;
            downloadConfiguration.autoResumeOnNetwork = autoResumeOnNetwork;
            downloadConfiguration.maxAutoRetryAttempts = maxAutoRetryAttempts;

            return downloadConfiguration;
        }
    }
}
