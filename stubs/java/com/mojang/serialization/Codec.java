// Stand-in for the host: DataFixerUpper's codec, reduced to decoding a JSON (Gson) value.
package com.mojang.serialization;

import com.google.gson.JsonElement;

@FunctionalInterface
public interface Codec<A> {
    Codec<Integer> INT = JsonElement::getAsInt;

    A decode(JsonElement json);

    default MapCodec<A> fieldOf(String name) {
        return json -> {
            // A missing key throws here; DataFixerUpper reports it as a DataResult error.
            if (!json.has(name)) throw new IllegalArgumentException("No key " + name + " in " + json);
            return decode(json.get(name));
        };
    }
}
