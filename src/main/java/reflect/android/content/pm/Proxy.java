/*
 * Reflective handles for the nested IPackageManager$Stub$Proxy class: its constructor and its
 * mRemote field typed as IBinder.
 */
package reflect.android.content.pm;

import android.os.IBinder;
import android.os.IInterface;

import reflecthelper.ClassInit;
import reflecthelper.CtorDef;
import reflecthelper.FieldDef;
import reflecthelper.IMClass;

public class Proxy {
    public static Class<?> Class = ClassInit.init(Proxy.class,
            "android.content.pm.IPackageManager$Stub$Proxy");

    /**
     * Unlike the string form, the parameter type here is a class literal, because IBinder is
     * public SDK API.
     */
    @IMClass({IBinder.class})
    public static CtorDef<IInterface> ctor;
    public static FieldDef<IBinder>   mRemote;
}
