package support;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Robolectric refuses every implicit service intent; Android refuses them only from apps that
 * target Lollipop or later. The host app targets an earlier SDK, as GooglePlayAPI3's bind needs.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class TargetSdkServiceIntents extends ShadowContextImpl
{
	@Override
	protected void validateServiceIntent(Intent service)
	{
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP)
		{
			super.validateServiceIntent(service);
		}
	}
}
