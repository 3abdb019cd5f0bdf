/*
 * Combines the progress of several weighted steps into one fraction from 0 to 1 and estimates the
 * seconds left from it. Steps are registered with addProgressWeightItem. Each call to progress()
 * remembers the step it was given, and remainTimeInSeconds() reuses that step together with the
 * time saved by start(), so start() must run before the estimate means anything.
 */
package zenrira.com.livekara.recorder.player.edit_upload;

import java.util.ArrayList;

import zenrira.com.livekara.xlib.xUtils;

public class ProgressWeight {
    ArrayList<ProgressWeight.ProgressWeightItem> progressWeightItems;
    ProgressWeightItem inProgressItem;
    long timeStart;
    public static class ProgressWeightItem{
        public float weight;
        private float progress;
        public boolean isDone;

        public ProgressWeightItem(float weight) {
            this.weight = weight;
            this.progress = 0;
            this.isDone = false;
        }

        public void done(){
            this.progress = 1;
            this.isDone = true;
        }
        public void setProgress(float progress){
            if(progress > 1) xUtils.trace("aaaa");
            this.progress = progress;
        }
    }

    public ProgressWeight() {
        this.progressWeightItems = new ArrayList<>();
        this.inProgressItem = null;
    }

    public void start(){
        timeStart = System.currentTimeMillis();
    }

    public void addProgressWeightItem(ProgressWeightItem item){
        this.progressWeightItems.add(item);
    }

    /*
    Khi thong bao progress chi co 1 giai tri progress tu 0-1. Ham nay convert progress thanh 0-1, dua vao weight
     */
    public float progress(ProgressWeightItem aInProgressItem){
        // The step passed in is stored so that remainTimeInSeconds can recompute the same fraction
        // later.
        this.inProgressItem = aInProgressItem;
        float totalWeight = 0;
        float progress = 0;
        for (ProgressWeightItem item : this.progressWeightItems) {
            totalWeight += item.weight;
            // Done steps add their full weight, the reported step adds its progress times its
            // weight, and other steps add nothing. For example, weights 2, 3 and 5, with the first
            // done and the second at 0.5, give (2 + 1.5) / 10 = 0.35.
            if(item == aInProgressItem || !item.isDone) continue;
            progress += item.weight;
        }
        // With no steps, or only zero weights, the result is 0 rather than a division by zero.
        if(totalWeight == 0) return 0;
        if(aInProgressItem != null) progress += aInProgressItem.progress*aInProgressItem.weight;
        return progress/totalWeight;
    }

    public float remainTimeInSeconds(){
        long timeNow = System.currentTimeMillis();
        long elapsed = timeNow - this.timeStart;
        // Both a zero elapsed time and zero progress fall back to 100 seconds.
        if(elapsed == 0) return 100;
        float progress = this.progress(inProgressItem);
        //Tinh toan thoi gian can de xu ly part con lai, dua vao thoi gian da dung de xu lys progress hien tai
        float remain = 100;
        // elapsed / progress estimates the total run time in milliseconds. For example, 20000 ms
        // at 0.25 gives 80000 - 20000 = 60000 ms, which is 60 seconds.
        if(progress > 0) remain = (float) (((double)(elapsed/progress) - elapsed)/1000);
        return remain;
    }
}
