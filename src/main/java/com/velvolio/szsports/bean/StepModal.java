package com.velvolio.szsports.bean;

/**
 * One upload of FitClubService (POST api/Fitness/FitnessSteps): where the user is (a GeoJSON
 * point), the workout, flag "0" first after a start, "1" after that, "2" when paused or stopped,
 * the steps so far and the time (yyyyMMddHHmmss).
 */
public class StepModal {
    private final String shape;
    private final String fitnessId;
    private final String flag;
    private final long steps;
    private final String time;

    public StepModal(String shape, String fitnessId, String flag, long steps, String time) {
        this.shape = shape;
        this.fitnessId = fitnessId;
        this.flag = flag;
        this.steps = steps;
        this.time = time;
    }
}
