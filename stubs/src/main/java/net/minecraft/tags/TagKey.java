// Minecraft stand-in: a tag's name.
package net.minecraft.tags;

public record TagKey<T>(String location) {}
