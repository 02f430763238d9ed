/*
 * Subclasses TypeToken so Gson keeps the full generic type, a HashMap of String to ArrayList of
 * AdConfig, when it deserializes.
 */
package app.ads.gson;

import app.ads.callback.AdConfig;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public final class AdMapTypeToken extends TypeToken<HashMap<String, ArrayList<AdConfig>>> {
}
