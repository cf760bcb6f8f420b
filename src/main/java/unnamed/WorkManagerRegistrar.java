/*
 * Uses reflection to check that classes loaded through the HealthPurifier declare methods with the
 * expected names and parameter lists. The object given to match carries the method names, and its
 * type depends on kind. Kind 1 takes a AccountSyncSymbols, which names one class and three methods. Kind 0
 * takes a SixPartRecord, which names methods on a fixed set of class names. Any other kind takes a
 * StringPair5, which names one class and one method. match declares ClassNotFoundException and
 * NoSuchMethodException, so a lookup can end in either.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;

public final class WorkManagerRegistrar implements ContractMatcher {

    public final byte kind;
    public final HealthPurifier purifier;

    public WorkManagerRegistrar(HealthPurifier healthPurifier, byte kind) {
        this.kind = kind;
        this.purifier = healthPurifier;
    }

    @Override
    public final void match(Object object) throws ClassNotFoundException, NoSuchMethodException {
        byte kind = this.kind;
        // Every check passes this void type right after the method name, so each method checked
        // here is expected to return void.
        Class<Void> clazz = void.class;
        HealthPurifier healthPurifier = this.purifier;
        switch (kind) {
            case 1: {
                AccountSyncSymbols quadKey2 = (AccountSyncSymbols)object;
                Class clazz2 = healthPurifier.loadClass(quadKey2.first);
                HealthContractSpec.checkMethod(clazz2, quadKey2.second, clazz, Context.class);
                HealthContractSpec.checkMethod(clazz2, quadKey2.third, clazz);
                HealthContractSpec.checkMethod(clazz2, quadKey2.fourth, clazz, Account.class);
                return;
            }
            case 0: {
                SixPartRecord sixPartRecord = (SixPartRecord)object;
                // The record's parts are not paired with classes in declaration order. sixthPart
                // goes to the widget class that takes a boolean, and fifthPart and fourthPart
                // follow. The last class is always checked under the fixed name "b" rather than a
                // record part.
                HealthContractSpec.checkMethod(healthPurifier.loadClass("com.huawei.health.manager.backwork.StepInitWorkManager"), sixPartRecord.firstPart, clazz);
                HealthContractSpec.checkMethod(healthPurifier.loadClass("com.huawei.hihealthservice.manager.SyncCloudInitWorkManager"), sixPartRecord.secondPart, clazz);
                HealthContractSpec.checkMethod(healthPurifier.loadClass("com.huawei.health.manager.util.UploadStaticAlarmUtil"), sixPartRecord.thirdPart, clazz, Context.class, Long.TYPE);
                HealthContractSpec.checkMethod(healthPurifier.loadClass("com.huawei.health.ui.notification.utils.XiaomiWidgetWorkManager"), sixPartRecord.sixthPart, clazz, Boolean.TYPE);
                HealthContractSpec.checkMethod(healthPurifier.loadClass("com.huawei.health.util.DrinkWaterWidgetWorkManager"), sixPartRecord.fifthPart, clazz);
                HealthContractSpec.checkMethod(healthPurifier.loadClass("com.huawei.health.ui.notification.utils.MenstrualWidgetWorkManager"), sixPartRecord.fourthPart, clazz);
                HealthContractSpec.checkMethod(healthPurifier.loadClass("com.huawei.health.ui.notification.utils.DietRecordWidgetWorkManager"), "b", clazz);
                return;
            }
        }
        StringPair5 stringPair5 = (StringPair5)object;
        Class clazz3 = healthPurifier.loadClass(stringPair5.first);
        // The single method checked for other kinds must take a Context followed by exactly three
        // String parameters.
        HealthContractSpec.checkMethod(clazz3, stringPair5.second, clazz, Context.class, String.class, String.class, String.class);
    }
}
