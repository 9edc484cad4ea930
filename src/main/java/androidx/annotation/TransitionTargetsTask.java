/*
 * A visitable task that, when executed, updates the targets of up to three transition objects
 * through a FragmentTransitionImpl, in a fixed order. The constructor always leaves the second
 * pair null, so execute only ever updates the first and third transitions.
 */
package androidx.annotation;

import java.util.ArrayList;

public final class TransitionTargetsTask extends VisitableTask
{
	public final FragmentTransitionImpl implementation;
	public final Object firstTarget;
    public final ArrayList firstTargets;
    public final Object secondTarget;
    public final ArrayList secondTargets;
    public final Object thirdTarget;
    public final ArrayList thirdTargets;

    public TransitionTargetsTask( FragmentTransitionImpl impl, Object target, ArrayList targets, Object fourth, ArrayList fourths )
    {
    	this.implementation = impl;
    	this.firstTarget = target;
    	this.firstTargets = targets;
    	// The second pair is always null, so its block in execute never runs for objects built
    	// here.
    	this.secondTarget = null;
    	this.secondTargets = null;
    	this.thirdTarget = fourth;
    	this.thirdTargets = fourths;
    }

    @Override
    public final void execute() {
    	Object target = this.firstTarget;
       	// A null transition is skipped, so each pair is optional and the others still update.
       	if( target != null ) {
    		this.implementation.updateTargets( target, this.firstTargets, null );
    	}
    	target = this.secondTarget;
    	if( target != null ) {
    		this.implementation.updateTargets( target, this.secondTargets, null );
    	}
    	target = this.thirdTarget;
    	if( target != null ) {
    		this.implementation.updateTargets( target, this.thirdTargets, null );
    	}
    }

    @Override
    public final void accept( AnimationFinisher visitor ) {

    	// Hands this task to the visitor, which picks its visit overload from the static type
    	// TransitionTargetsTask.
    	visitor.visit( this );
    }
}
