// Stand-in for Bukkit's Skeleton: a plain or a wither skeleton, both of type SKELETON.
package org.bukkit.entity;

public class Skeleton extends LivingEntity{

	public enum SkeletonType{
		NORMAL, WITHER
	}

	private final SkeletonType skeletonType;

	public Skeleton(SkeletonType skeletonType){
		super(EntityType.SKELETON);
		this.skeletonType = skeletonType;
	}

	public SkeletonType getSkeletonType(){
		return skeletonType;
	}
}
