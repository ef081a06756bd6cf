// Stand-in for FML's annotation of a class whose static listeners the loader registers.
package net.neoforged.fml.common;

import net.neoforged.api.distmarker.Dist;

public @interface EventBusSubscriber {
    String modid();

    Dist[] value();

    Bus bus();

    enum Bus { MOD }
}
