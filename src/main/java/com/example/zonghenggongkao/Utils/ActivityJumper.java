/*
 * Builds an explicit Intent from a given Activity to a target class, adds optional extras and an
 * optional window transition, then starts it. A static factory (builder or one of its aliases)
 * creates an ActivityLaunchBuilder. Chained with* calls fill in the Intent and the
 * ActivityOptionsCompat, and start or startForResult ends the chain. Each animation method
 * replaces any options set before it, so only the last one chosen is applied. With none chosen,
 * the activity starts with no options bundle.
 */
package com.example.zonghenggongkao.Utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

/**
 * 活动跳转器
 */
public class ActivityJumper {

    /**
     * Both arguments go straight into the Intent, so the target class is fixed for the life of the
     * returned builder.
     */
    public static ActivityLaunchBuilder builder(@NonNull Activity currentActivity, @NonNull Class<?> targetClazz) {
        return new ActivityLaunchBuilder(currentActivity, targetClazz);
    }

    // Other names callers use for builder.
    public static ActivityLaunchBuilder of(@NonNull Activity currentActivity, @NonNull Class<?> targetClazz) { return builder(currentActivity, targetClazz); }
    public static ActivityLaunchBuilder from(@NonNull Activity currentActivity, @NonNull Class<?> targetClazz) { return builder(currentActivity, targetClazz); }
    public static ActivityLaunchBuilder with(@NonNull Activity currentActivity, @NonNull Class<?> targetClazz) { return builder(currentActivity, targetClazz); }

    public static class ActivityLaunchBuilder {

        private Activity activity;
        private Intent intent;
        /**
         * Stays null until an animation method runs, and holds one transition at a time.
         */
        private ActivityOptionsCompat options;

        public ActivityLaunchBuilder(Activity activity, Class<?> targetClazz) {
            this.activity = activity;
            this.intent = new Intent(activity, targetClazz);
        }

        /**
         * Null goes on to the start calls when no animation was picked, which gives the default
         * launch.
         */
        private Bundle getOptionsBundle() {
            return options == null ? null : options.toBundle();
        }

        /**
         * Extras are merged into the Intent: a key already present is overwritten by the new
         * Bundle's value, so later calls win over earlier ones.
         */
        public ActivityLaunchBuilder withExtras(Bundle extras){
            intent.putExtras(extras);
            return this;
        }

        public void start() {
            ContextCompat.startActivity(activity, intent, getOptionsBundle());
        }

        // Other names callers use for withExtras and start.
        public ActivityLaunchBuilder withBundle(Bundle extras) { return withExtras(extras); }
        public ActivityLaunchBuilder putBundle(Bundle extras) { return withExtras(extras); }
        public ActivityLaunchBuilder putExtras(Bundle extras) { return withExtras(extras); }
        public void jump() { start(); }

        /**
         * The result comes back to the launching Activity's onActivityResult under this
         * requestCode.
         */
        public void startForResult(int requestCode) {
            ActivityCompat.startActivityForResult(activity, intent, requestCode, getOptionsBundle());
        }

        public ActivityLaunchBuilder withBasicAnimation() {
            options = ActivityOptionsCompat.makeBasic();
            return this;
        }

        public ActivityLaunchBuilder withClipRevealAnimation(View source, int startX, int startY, int width, int height) {
            options = ActivityOptionsCompat.makeClipRevealAnimation(source, startX, startY, width, height);
            return this;
        }

        public ActivityLaunchBuilder withCustomAnimation(int enterResId, int exitResId) {
            options = ActivityOptionsCompat.makeCustomAnimation(activity, enterResId, exitResId);
            return this;
        }

        public ActivityLaunchBuilder withScaleUpAnimation(View source, int startX, int startY, int startWidth, int startHeight) {
            options = ActivityOptionsCompat.makeScaleUpAnimation(source, startX, startY, startWidth, startHeight);
            return this;
        }

        /**
         * Each pair links a view in the current Activity to the transition name that the target
         * Activity gives its matching view.
         */
        public ActivityLaunchBuilder withSharedElements(Pair<View, String>... sharedElements) {
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElements);
            return this;
        }

        public ActivityLaunchBuilder withTaskLaunchBehind() {
            options = ActivityOptionsCompat.makeTaskLaunchBehind();
            return this;
        }

        public ActivityLaunchBuilder withThumbnailScaleUp(View source, Bitmap thumbnail, int startX, int startY) {
            options = ActivityOptionsCompat.makeThumbnailScaleUpAnimation(source, thumbnail, startX, startY);
            return this;
        }

    }



}
