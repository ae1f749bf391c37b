/*
 * Lets Robolectric tests host Hilt fragments by acting as their GeneratedComponentManager:
 * generatedComponent returns a java.lang.reflect.Proxy. The proxy answers Hilt's generated
 * entry-point methods purely by method name, returning another proxy, itself, or a view model
 * factory. Every method it does not know returns null, so injection calls do nothing. View models
 * come from the factories in models, which a test fills before adding a fragment.
 */
package com.lanvarel.shimeji.live.shimejilife.wallhaven

import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import com.lanvarel.shimeji.live.shimejilife.R
import com.lanvarel.shimeji.live.shimejilife.wallhaven.ui.fragment.OriginalResolutionFragmentEntryPoint
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
import javax.inject.Provider

/**
 * Hosts the app's Hilt fragments in tests while AppComponentImpl is not built: the activity hands the fragments a
 * component that injects nothing (as AppComponentImpl's FragmentImpl does) and makes the view models in [models].
 */
class HiltTestHost : AppCompatActivity(), GeneratedComponentManager<Any> {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that views inflated by the hosted fragments get the app's
        // theme.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }

    override fun generatedComponent(): Any =
        proxy(GeneratedComponent::class.java, FragmentComponentManager.FragmentComponentBuilderEntryPoint::class.java)

    /**
     * Each proxy implements all the given interfaces. Dispatch looks only at the method name, so
     * the same name answers alike on every interface. Object's hashCode, equals and toString also
     * go through this handler, which is why they are handled here; equals is false even for the
     * same proxy.
     */
    private fun proxy(vararg types: Class<*>): Any = Proxy.newProxyInstance(javaClass.classLoader, types) { self, method, _ ->
        when (method.name) {
            "fragmentComponentBuilder" -> proxy(FragmentComponentBuilder::class.java)
            "fragment", "savedStateHandle" -> self
            "build" -> if (method.declaringClass == FragmentComponentBuilder::class.java) {
                // build from a FragmentComponentBuilder gives the fragment component; build from
                // any other builder, here the ViewModelComponentBuilder, gives the view model
                // component. The internal factory is made through its single private constructor,
                // with the keys of models as the view model keys. Each entry of the view model map
                // is a Provider that calls its maker again on every get.
                proxy(FragmentComponent::class.java, GeneratedComponent::class.java, DefaultViewModelFactories.FragmentEntryPoint::class.java,
                    OriginalResolutionFragmentEntryPoint::class.java)
            } else proxy(ViewModelComponent::class.java, GeneratedComponent::class.java, HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java)
            "getHiltInternalFactoryFactory" -> DefaultViewModelFactories.InternalFactoryFactory::class.java.declaredConstructors.single()
                .apply { isAccessible = true }
                .newInstance(application as Application, models.keys, proxy(ViewModelComponentBuilder::class.java), emptySet<Any>(), emptySet<Any>())
            "getHiltViewModelMap" -> models.mapValues { (_, make) -> Provider<ViewModel> { make() } }
            "hashCode" -> System.identityHashCode(self)
            "equals" -> false
            "toString" -> "HiltTestHost component"
            else -> null
        }
    }

    companion object {
        /**
         * Global and kept across tests, so a test that needs view models sets it before the
         * fragment is added.
         */
        var models: Map<String, () -> ViewModel> = emptyMap()
    }
}
