package carrier

import android.content.Context
import android.telephony.TelephonyManager
import com.blankj.utilcode.util.Utils

/**
 * The carrier of the SIM, from its operator code (MCC + MNC): 1 China Mobile, 2 China Unicom,
 * 3 China Telecom, 0 no SIM or another carrier.
 */
object CarrierDetector {
    @JvmStatic
    fun carrierType(): Int {
        val telephony = Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return 0
        return when (telephony.simOperator) {
            "46000", "46002", "46004", "46007", "46008" -> 1
            "46001", "46006", "46009" -> 2
            "46003", "46005", "46011" -> 3
            else -> 0
        }
    }
}
