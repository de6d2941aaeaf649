// Stand-in for the SDK's hidden class table (com.loader.resource.ResourceLoader), which is not
// part of this source tree. It holds no table and resolves nothing: every call fails clearly.
package com.loader.resource;

public final class ResourceLoader {
    private ResourceLoader() {
    }

    public static Object load(char tag, int index, int length) {
        throw new IllegalStateException("hidden resource not present");
    }

    public static Object resolve(char tag, int index, int length) {
        throw new IllegalStateException("hidden resource not present");
    }
}
