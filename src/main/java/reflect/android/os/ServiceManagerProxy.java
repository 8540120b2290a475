/*
 * Reflective handles for android.os.ServiceManagerProxy: a constructor taking an IBinder, and
 * getService, which takes a String and is typed to return an IBinder.
 */
package reflect.android.os;

import android.os.IBinder;
import android.os.IInterface;

import reflecthelper.ClassInit;
import reflecthelper.CtorDef;
import reflecthelper.IMClass;
import reflecthelper.MethodDef;

public class ServiceManagerProxy {
    public static Class<?> Class = ClassInit
                                     .init(ServiceManagerProxy.class, "android.os.ServiceManagerProxy");

    @IMClass(IBinder.class)
    public static CtorDef<IInterface> ctor;
    /**
     * The array form lists getService's parameter types in order, here just the service name.
     */
    @IMClass({String.class})
    public static MethodDef<IBinder>  getService;
}
