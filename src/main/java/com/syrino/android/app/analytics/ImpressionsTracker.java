package com.syrino.android.app.analytics;

import tracking.ImpressionRecordTask;

import android.view.View;

import app.consumers.ImpressionSendListener;

import com.syrino.android.app.analytics.legacy.LegacyAnalytics;
import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.time.TimeKeeper;
import com.syrino.android.data.json.PromptData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Responsible for sending card and ad impression data to the server.
 * <p>
 * Collected impressions are sent every 60 minutes and when the tracker is paused.
 */
public class ImpressionsTracker {
    /**
     * Created lazily by getInstance without synchronization, so the first call should come from a
     * single thread.
     */
    public static ImpressionsTracker instance;
    public ScheduledExecutorService recordExecutor;
    public ScheduledExecutorService flushExecutor;

    public HashMap cardImpressions;
    public HashMap adImpressions;
    public HashMap seenAdvertisements;

    public static ImpressionsTracker getInstance() {
        if (instance == null) {
            instance = new ImpressionsTracker();
            instance.cardImpressions = new HashMap<String, String>();
            instance.adImpressions = new HashMap<String, String>();
            instance.seenAdvertisements = new HashMap<String, String>();
        }
        return instance;
    }

    /**
     * Sends whatever is queued and does not clear the maps itself; the listener gets the same id
     * list and a kind flag, 0 for cards and 1 for ads.
     */
    public final void flushImpressions() {
        // Send card impressions
        if (! cardImpressions.isEmpty()) {
            ArrayList<Long> impressionIds = new ArrayList<>(cardImpressions.keySet());
            LegacyAnalytics.sendCardImpressionsEvent(impressionIds, new ImpressionSendListener(this, impressionIds, 0));
        }

        // Send ad impressions
        if (! adImpressions.isEmpty()) {
            ArrayList<String> impressionIds = new ArrayList<>(adImpressions.keySet());
            LegacyAnalytics.sendAdImpressionsEvent(impressionIds, new ImpressionSendListener(this, impressionIds, 1));
        }
    }

    /**
     * Stops both schedules before the final flush so no task adds or sends impressions while pause
     * is flushing.
     */
    public void pause() {
        if (recordExecutor != null) {
            recordExecutor.shutdownNow();
        }
        if (flushExecutor != null) {
            flushExecutor.shutdownNow();
        }

        flushImpressions();
    }

    /**
     * Without impression config nothing is scheduled, and any executors from an earlier resume
     * keep running.
     */
    public void resume() {
        if (! AppConfig.hasImpressionData()) {
            return;
        }

        Timber.d("Start/Resume Impression Tracker");

        // Shuts down old executors first so that repeated resume calls do not stack duplicate
        // schedules.
        if (recordExecutor != null) {
            recordExecutor.shutdownNow();
        }
        if (flushExecutor != null) {
            flushExecutor.shutdownNow();
        }

        recordExecutor = Executors.newScheduledThreadPool(1);
        recordExecutor.scheduleWithFixedDelay(new ImpressionRecordTask(this, 12), 0,
            AppConfig.getImpressionData().recordInterval, TimeUnit.MILLISECONDS);

        flushExecutor = Executors.newScheduledThreadPool(1);
        // The first run comes with no delay, then every 60 minutes counted from the end of each
        // run.
        flushExecutor.scheduleWithFixedDelay(this::flushImpressions, 0, 60, TimeUnit.MINUTES);
    }

    public void setImpressionForAdvertisementPrompt(PromptData promptData, View promptView, boolean scrollingRight, int width) {
        if (! AppConfig.hasImpressionData()) {
            Timber.d("No Impression Data available for setting impression for advertisement prompt");
            return;
        }

        if (! promptData.isAnyType("advertisement")) {
            return;
        }

        // Allowable hidden and visible percentages from AppConfig
        double hiddenPercentage = AppConfig.getImpressionData().hiddenPercentage;
        double visiblePercentage = AppConfig.getImpressionData().visiblePercentage;

        // Determine the region where transitioning from visible to hidden
        int lowerBound = (int)(width - hiddenPercentage / 100 * width);
        // The 1 is not multiplied by width: with visiblePercentage 10 and width 1000 this gives
        // (int)(1 - 100) = -99.
        int upperBound = (int)(1 - visiblePercentage / 100 * width);

        // Get the left and right positions and the current time
        int promptLeft = promptView.getLeft();
        int promptRight = promptView.getRight();
        long currentTime = TimeKeeper.getInstance().getServerTimeMillis();

        // Determine current status
        if (scrollingRight) {
            if (promptLeft > upperBound) {
                if (promptRight < lowerBound) {
                    // The prompt lies within the bounds: start the impression
                    promptData.setStartImpressionTime(currentTime);
                } else {
                    // We have transitioned out of normal behavior: just mark the end
                    promptData.setEndImpression();
                }
            }
        } else {
            if (promptLeft < upperBound) {
                // We have transitioned out of normal behavior: just mark the end
                promptData.setEndImpression();
            } else if (promptRight < lowerBound) {
                // The prompt lies within the bounds: start the impression
                promptData.setStartImpressionTime(currentTime);
            }
        }

        // Configuration is checked again before use. An ad id is counted at most once for the life
        // of the tracker because seenAdvertisements is never cleared here.
        if (AppConfig.hasImpressionData() && promptData.getImpressionDelta() >= AppConfig.getImpressionData().transitionTime) {
            if (! seenAdvertisements.containsKey(promptData.advertisementId)) {
                adImpressions.put(promptData.advertisementId, promptData.advertisementId);
                seenAdvertisements.put(promptData.advertisementId, promptData.advertisementId);
            }
        }
    }

}
