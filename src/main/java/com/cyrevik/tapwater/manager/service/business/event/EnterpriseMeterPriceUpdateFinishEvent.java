/*
 * Carries only the success outcome of a meter price update plus the inherited error fields. Its
 * toString wraps the base class text in its own class name.
 */
package com.cyrevik.tapwater.manager.service.business.event;

public class EnterpriseMeterPriceUpdateFinishEvent extends BaseBusinessEvent {
    public EnterpriseMeterPriceUpdateFinishEvent(boolean success) {
        super(success);
    }

    @Override
    public String toString() {
        return "EnterpriseMeterPriceUpdateFinishEvent{" +
                super.toString()+
                '}';
    }
}
