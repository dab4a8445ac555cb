package com.velvolio.szsports.bean;

/**
 * Reply to a step upload: data true when the server accepted it, message says why not.
 */
public class FitPostStepResultBean {
    private boolean data;
    private String message;

    public boolean isData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
