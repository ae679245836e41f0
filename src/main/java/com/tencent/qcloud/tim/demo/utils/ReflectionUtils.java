package com.tencent.qcloud.tim.demo.utils;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ReflectionUtils {

    /**
     * Sets a field declared by the class or one of its superclasses.
     */
    public static void setField(Class cls, String name, Object target, Object value) throws Exception {
        for (Class c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * The class given as the index-th type argument of the nearest generic superclass, or null.
     */
    public static Class getDefinedTClass(Object obj, int index) {
        for (Class c = obj.getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (index < args.length && args[index] instanceof Class) {
                    return (Class) args[index];
                }
            }
        }
        return null;
    }
}
