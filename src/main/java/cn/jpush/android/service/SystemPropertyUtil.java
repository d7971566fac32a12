/*
 * Reads an Android system property by loading android.os.SystemProperties through reflection and
 * calling its static get(String, String), returning the given default when the lookup fails.
 */
package cn.jpush.android.service;

import android.content.Context;

import java.lang.reflect.Method;

public final class SystemPropertyUtil 
{
	public static String getSystemProperty(Context context, String key, String def)
    {
        Class systemProperties;
        String result=def;
        try
        {
        	systemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method method = systemProperties.getMethod("get", new Class[] {
                java.lang.String.class, java.lang.String.class
            });
            Object args[] = {
            	new String(key), new String(def)
            };
            
            // Because get is static, Method.invoke ignores the class object passed as the
            // receiver.
            result=(String) method.invoke(systemProperties, args);
        }
        catch(IllegalArgumentException illegalargumentexception) {
            // Argument errors are passed on, while any other failure, such as the class or method
            // not being found, yields def.
            throw illegalargumentexception;
        }
        catch(Exception exception) {
            result = def;
        }

        return result;
    }
}
