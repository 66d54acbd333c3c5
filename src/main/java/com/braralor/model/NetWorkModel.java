package com.braralor.model;

/**
 * Body of a gateway call, posted as JSON (Gson) to {@code /app-middle-server-v4/api/ParentServer/single},
 * or one element of {@link NetWorkList#getData()} for {@code .../multiple_data}. The server picks the
 * function by {@code functionName}; {@code id} tags the call (mostly the same name).
 * <p>Example: {@code {"id":"ListParentClass","functionName":"ListParentClass",
 * "parameters":{"pageIndex":[0],"pageSize":[3]}}}. A call without parameters leaves the field out.
 */
public class NetWorkModel {
    private String id;
    private String functionName;
    private Parameters parameters;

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

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }
}
