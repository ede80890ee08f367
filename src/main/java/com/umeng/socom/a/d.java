/*
 * Describes a request by a URL held in i and an overridable method, POST by default; the parameter
 * maps and the named byte payloads are null unless a subclass overrides them.
 */
package com.umeng.socom.a;

import java.util.Map;

import org.json.JSONObject;

public abstract class d {
    public static String g = "POST";
    public static String h = "GET";
    protected String i;

    /**
     * Reads static g on each call, so reassigning g changes the default for every instance.
     */
    protected String f() {
        return g;
    }

    public d(String url) {
        this.i = url;
    }

    public void b(String url) {
        this.i = url;
    }

    public String i() {
        return this.i;
    }

    public Map<String, Object> c() {
        return null;
    }

    public Map<String, a_2> b() {
        return null;
    }


    public abstract JSONObject d();

    public abstract String e();

    /**
     * Pairs a name with raw bytes, storing the array as passed without copying it.
     */
    public static class a_2 {

        public a_2(String name, byte[] data) {
            this.a = name;
            this.b = data;
        }

        String a;
        byte[] b;

    }
}
