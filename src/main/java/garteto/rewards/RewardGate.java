package garteto.rewards;

import android.content.Context;

import java.util.Random;

/**
 * Decides at most once whether the user gets the full screen reward and stores
 * a granted reward in the "rewards" preferences.
 */
public class RewardGate {

	/**
	 * Static, so a grant blocks further rolls only until the process ends; only the stored
	 * preference outlives it.
	 */
	private static boolean rolled = false;
	private static boolean disabled = false;
	
	public static boolean isDisabled() {
		return disabled;
	}

	/**
	 * 
	 * @param context
	 * @param probability	chance weight between 1 and 20, other values never grant the reward
	 * @return true if the reward was granted by this call, false otherwise
	 */
	public static boolean rollFullScreen(Context context, int probability) {
		boolean result = false;
		if (!rolled && !disabled && probability <= 20 && probability >= 1) {
			int roll = (new Random()).nextInt(100);
			// With probability 20, 20 of the 100 possible rolls win.
			if (roll > 10 && roll < probability + 11) { // wins for rolls 11 to probability + 10
				rolled = true;
			}
			
			if (rolled) {
				context.getSharedPreferences("rewards", Context.MODE_PRIVATE).edit().
					putBoolean("fullScreen", rolled).commit();
			}
			
			// Only the granting call returns true, because afterwards the guard above skips the
			// roll.
			result = rolled;
		}
		return result;
	}
	

}
