/*
 * Keeps the navigation controller and tab array it is given and derives names, one entry per tab
 * from MainTab.name, in array order.
 */
package unnamed;

import androidx.navigation.NavController;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;

public final class ItemCatalog {
    public final NavController provider;
    public final MainTab[] items;
    public final ArrayList names;

    public ItemCatalog(Context context, NavController provider, MainTab[] items, AppConfig appConfig, Resources resources, AppScope appScope) {
        this.provider = provider;
        this.items = items;
        MainTab[] mainTabArr = items;
        // Presized to the tab count; an empty array gives an empty list.
        ArrayList arrayList = new ArrayList(mainTabArr.length);
        for (MainTab mainTab : mainTabArr) {
            arrayList.add(mainTab.name);
        }
        this.names = arrayList;
    }
}
