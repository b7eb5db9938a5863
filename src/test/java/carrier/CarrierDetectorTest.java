/*
 * Checks that CarrierDetector.carrierType reads the SIM operator code from the Robolectric
 * telephony service and maps it to a number: the three listed codes give 1, 2 and 3, and a code
 * outside them gives 0.
 */
package carrier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarrierDetectorTest {

    @Test
    public void carrierTypeFollowsTheSimOperator() {
        Application app = RuntimeEnvironment.getApplication();
        // Utils is initialised with the test application before any call to carrierType.
        Utils.init(app);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        // Each setSimOperator call replaces the code the shadow reports. All four cases therefore
        // run on one service, and each assert sees only the code set just before it.
        shadowOf(telephony).setSimOperator("46007");
        assertEquals(1, CarrierDetector.carrierType());
        shadowOf(telephony).setSimOperator("46001");
        assertEquals(2, CarrierDetector.carrierType());
        shadowOf(telephony).setSimOperator("46011");
        assertEquals(3, CarrierDetector.carrierType());
        shadowOf(telephony).setSimOperator("310260");
        assertEquals(0, CarrierDetector.carrierType());
    }
}
