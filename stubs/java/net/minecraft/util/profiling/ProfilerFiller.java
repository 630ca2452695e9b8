// Stand-in for Minecraft's ProfilerFiller; the stand-in server does not profile.
package net.minecraft.util.profiling;

public class ProfilerFiller {
}
