/*
 * Supplies default or fallback values on demand, one per kind code fixed at construction: each
 * invoke call runs the matching branch and returns either a fresh object or a shared instance,
 * while some kinds report an error or throw instead. Kinds above 28 or negative take the default
 * branch.
 */
package unnamed;

import com.valsania.englishradio.EnglishRadioApp;

import java.util.List;
import java.util.UUID;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.random.Random;
import kotlin.text.CharDirectionality;

public final class DefaultProvider
        implements Function0 {

    public final int kind;

    public DefaultProvider(int i) {
        kind = i;
    }

    @Override
    public final Object invoke() {
        switch(kind){
            case 0:
                return Unit.INSTANCE;
            case 1: {
                List steps = CollectionsKt.listOf(new Long[]{Long.valueOf(1000L), Long.valueOf(10000L),
                        Long.valueOf(20000L), Long.valueOf(30000L), Long.valueOf(40000L), Long.valueOf(50000L),
                        Long.valueOf(100000L), Long.valueOf(200000L)});
                // Seeded with 300, the loop yields 300, 4300, 44300, 124300, 244300, 404300,
                // 604300, 1004300 and 1804300, nine cumulative values, because each new entry is
                // read from the list's last element.
                List tasks = CollectionsKt.mutableListOf(new Long[]{Long.valueOf(300L)});
                // each entry is four times the step added to the previous entry
                for (Object step : steps) {
                    tasks.add(Long.valueOf(((Number) step).longValue() * 4L
                            + ((Number) CollectionsKt.last(tasks)).longValue()));
                }
                return tasks;
            }
            case 2:
                // nextInt(2147418112) returns 0 to 2147418111, so adding 65536 gives a value from
                // 65536 up to Integer.MAX_VALUE without overflow.
                return Random.Default_2.nextInt(2147418112) + 65536;
            case 3:
                // A new random UUID string is made on every call, so no two calls share a value.
                return UUID.randomUUID().toString();
            case 4: {
                LocalValue local = LocalDefaults.local;
                return DefaultValue.INSTANCE;
            }
            case 5:
                return new StateHolder();
            case 6:
                return new StateController();
            case 7: {
                ThemeLocal local = ThemeDefaults.local;
                return DefaultStyle.INSTANCE;
            }
            case 8: {
                ThemeLocal local = ThemeDefaults.local;
                return ThemeValues.fallback;
            }
            case 9:
                return Unit.INSTANCE;
            case 10:
                return new SolidBrush(MainDispatchers.fromInt(1308617531));
            case 11:
                // Kind 11 never yields a value; any caller reaching it gets an
                // IllegalStateException saying no back dispatcher was provided.
                throw new IllegalStateException("No Back Dispatcher provided");
            case 12:
                return null;
            case 13:
                Unit unit = Unit.INSTANCE;
                return unit;
            case 14:
                return Unit.INSTANCE;
            case 15:
                return Unit.INSTANCE;
            case 16:
                return Unit.INSTANCE;
            case 17:
                return Unit.INSTANCE;
            case 18:
                return CharDirectionality.a();
            case 19:
                return Unit.INSTANCE;
            case 20:
                return Unit.INSTANCE;
            case 21: {
                EnglishRadioApp app = EnglishRadioApp.instance;
                // Opens the preferences named chat_prompt_prefs with mode 0, Context.MODE_PRIVATE,
                // from the application context on each call.
                return AppContext.get().getSharedPreferences("chat_prompt_prefs", 0);
            }
            case 22:
                return ContentColorProvider.create(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -1);
            case 23: {
                long color1 = MainDispatchers.fromLong(4284612846L);
                long color2 = MainDispatchers.fromLong(4281794739L);
                long color3 = MainDispatchers.fromLong(4278442694L);
                long color4 = MainDispatchers.fromLong(4278290310L);
                long base = Colors.base;
                long color5 = MainDispatchers.fromLong(4289724448L);
                long muted = Colors.muted;
                // Base and muted are reused across several slots, so the twelve palette entries
                // come from only seven distinct colors.
                return new ColorPalette(color1, color2, color3, color4, base, base, color5, base, muted, muted, muted, base);
            }
            case 24:
                return Unit.INSTANCE;
            case 25:
                return null;
            case 26:
                // The error is reported first and then the throw follows, so callers of kind 26
                // never receive a value.
                ComposeErrorLogger.reportError("Unexpected call to default provider");
                throw new KotlinNothingValueException();
            case 27:
                // Kinds 27 and 28 both return 1.0F, boxed as a Float.
                return 1.0F;
            case 28:
                return 1.0F;
            default:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf("FEED", androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
        }
    }
}
