/*
 * One job's two input paths, output path, two float parameters defaulting to 1, task code and
 * progress weight.
 */
package zenrira.com.livekara.recorder.player.edit_upload;

public class ATask {
    public String filepath1;
    public String filepath2;
    public String outpath;
    public float param1 = 1;
    public float param2 = 1;
    public int task;
    ProgressWeight.ProgressWeightItem progressWeight;
}
