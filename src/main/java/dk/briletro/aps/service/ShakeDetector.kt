package dk.briletro.aps.service

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Accelerometer listener that reports shakes. A shake is a reading above SHAKE_THRESHOLD_GRAVITY
 * (in units of earth gravity) at least SHAKE_SLOP_TIME_MS after the previous one. Shakes less
 * than SHAKE_COUNT_RESET_TIME_MS apart are counted together, so the listener receives 1, 2, 3...
 */
class ShakeDetector : SensorEventListener {

    fun interface OnShakeListener {
        fun onShake(count: Int)
    }

    private var mListener: OnShakeListener? = null
    private var mShakeTimestamp: Long = 0
    private var mShakeCount = 0

    fun setOnShakeListener(listener: OnShakeListener?) {
        this.mListener = listener
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // ignore
    }

    override fun onSensorChanged(event: SensorEvent) {
        val listener = mListener ?: return
        val gX = event.values[0] / SensorManager.GRAVITY_EARTH
        val gY = event.values[1] / SensorManager.GRAVITY_EARTH
        val gZ = event.values[2] / SensorManager.GRAVITY_EARTH

        // gForce is close to 1 when the phone lies still.
        val gForce = Math.sqrt((gX * gX + gY * gY + gZ * gZ).toDouble()).toFloat()
        if (gForce > SHAKE_THRESHOLD_GRAVITY) {
            val now = System.currentTimeMillis()
            // Readings too close to the last shake belong to it.
            if (mShakeTimestamp + SHAKE_SLOP_TIME_MS > now) {
                return
            }
            // A long pause starts a new count.
            if (mShakeTimestamp + SHAKE_COUNT_RESET_TIME_MS < now) {
                mShakeCount = 0
            }
            mShakeTimestamp = now
            mShakeCount++
            listener.onShake(mShakeCount)
        }
    }

    companion object {
        private const val SHAKE_THRESHOLD_GRAVITY = 2.7f
        private const val SHAKE_SLOP_TIME_MS = 500
        private const val SHAKE_COUNT_RESET_TIME_MS = 3000
    }
}
