package com.priratix.csda_as.tools;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Typed result of an {@link HttpTask} or {@link NetworkRequest}: onSucceed gets the reply parsed
 * as the T the subclass names (the text itself when it names none); onFinish follows every reply,
 * success or failure.
 */
public abstract class NetworkCallback<T> {

    public void onSucceed(T data) {
    }

    public void onFinish() {
    }

    @SuppressWarnings("unchecked")
    void succeed(String result) {
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            onSucceed((T) result);
            return;
        }
        T data;
        try {
            data = new Gson().fromJson(result, ((ParameterizedType) type).getActualTypeArguments()[0]);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return;
        }
        onSucceed(data);
    }
}
