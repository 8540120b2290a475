/*
 * Reflective handles for android.app.ApplicationPackageManager, with the class resolved by name
 * through ClassInit.init when this class is initialized.
 */
package reflect.android.app;

import android.content.pm.PackageManager;
import android.os.IInterface;

import reflecthelper.ClassInit;
import reflecthelper.CtorDef;
import reflecthelper.FieldDef;
import reflecthelper.IMString;

public class ApplicationPackageManager {
    public static Class<?> Class = ClassInit.init(ApplicationPackageManager.class,
            "android.app.ApplicationPackageManager");

    /**
     * Parameter types are named as strings because ContextImpl and IPackageManager are hidden
     * framework classes with no class literal available here.
     */
    @IMString({"android.app.ContextImpl", "android.content.pm.IPackageManager"})
    public static CtorDef<PackageManager> ctor;
    public static FieldDef<IInterface> mPM;
}
