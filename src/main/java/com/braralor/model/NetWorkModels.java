/*
 * Holds one call body: an id, a function name and a Parameters1 object, each stored as given by
 * its setter and returned as is; an unset parameters field stays null.
 */
package com.braralor.model;

/**
 * Same gateway body as {@link NetWorkModel}, with {@link Parameters1} as its parameters.
 */
public class NetWorkModels {
    private String id;
    private String functionName;
    private Parameters1 parameters;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public Parameters1 getParameters() {
        return parameters;
    }

    public void setParameters(Parameters1 parameters) {
        this.parameters = parameters;
    }
}
