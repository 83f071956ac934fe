/*
 * Runs a timed state machine that goes from idle through charging up to active, then cools down
 * back to idle, driven by repeated update calls that pass the activation request and elapsed time.
 * The charge field serves as the progress counter for both the charge-up and cool-down phases.
 * Time left over after crossing a threshold is carried into the next update, and each transition
 * is reported to the optional listener.
 */
package com.fs.starfarer.combat.entities.charge;

public class ChargeController {
   private float chargeMax;
   private float cooldownTime;
   private float charge = 0.0F;
   // time left over from the previous update after a state change, applied on the next one
   private float carry = 0.0F;
   private boolean autoDischarge;
   private boolean repeating;
   private ChargeState state = ChargeState.IDLE;
   private ChargeController.StateListener listener;

   public ChargeController(float chargeMax, float cooldownTime, boolean autoDischarge, boolean repeating, ChargeController.StateListener listener) {
      this.chargeMax = chargeMax;
      this.cooldownTime = cooldownTime;
      this.autoDischarge = autoDischarge;
      this.repeating = repeating;
      this.listener = listener;
   }

   public ChargeState getState() {
      return this.state;
   }

   public void update(boolean requestActivation, float elapsed) {
      elapsed += this.carry;
      this.carry = 0.0F;
      if (this.state != ChargeState.IDLE || requestActivation) {
         if (requestActivation
            && (this.state == ChargeState.IDLE || this.state == ChargeState.CHARGING_DOWN && this.repeating)) {
            ChargeState oldState = this.state;
            this.state = ChargeState.CHARGING_UP;
            if (oldState == ChargeState.CHARGING_DOWN) {
               // Restarting from cooldown begins at the mirrored progress: with chargeMax 2 and
               // cooldownTime 4, cooldown progress 1 gives ratio 0.25, so charge starts at (1 -
               // 0.25) * 2 = 1.5.
               this.charge = (1.0F - this.getCooldownRatio()) * this.chargeMax;
            } else {
               this.charge = 0.0F;
            }

            this.notifyListener(oldState, ChargeState.CHARGING_UP);
         } else {
            if (!requestActivation && this.state == ChargeState.CHARGING_UP) {
               // Releasing the request mid-charge either turns the remaining charge into a
               // cooldown or drops straight to idle, as decided in discharge.
               this.discharge();
            } else if (!requestActivation && this.state == ChargeState.ACTIVE) {
               this.state = ChargeState.CHARGING_DOWN;
               this.charge = 0.0F;
               this.notifyListener(ChargeState.ACTIVE, ChargeState.CHARGING_DOWN);
            }
         }

         // Whatever state was just entered is advanced in this same call with the full elapsed
         // time.
         if (this.state != ChargeState.IDLE) {
            if (this.state == ChargeState.CHARGING_UP) {
               this.charge += elapsed;
               if (this.charge >= this.chargeMax) {
                  // With chargeMax 1, charge 0.8 and elapsed 0.5, charge reaches 1.3 and 0.3 is
                  // carried into the next update.
                  this.carry = this.charge - this.chargeMax;
                  this.state = ChargeState.ACTIVE;
                  this.notifyListener(ChargeState.CHARGING_UP, ChargeState.ACTIVE);
               }
            }

            if (this.state == ChargeState.CHARGING_DOWN) {
               this.charge += elapsed;
               if (this.charge >= this.cooldownTime) {
                  this.carry = this.charge - this.cooldownTime;
                  this.state = ChargeState.IDLE;
                  this.notifyListener(ChargeState.CHARGING_DOWN, ChargeState.IDLE);
               }
            }
         }
      }
   }

   public void reset() {
      this.state = ChargeState.IDLE;
      this.charge = 0.0F;
      this.carry = 0.0F;
   }

   private void discharge() {
      if (this.autoDischarge && this.charge > 0.0F) {
         this.state = ChargeState.CHARGING_DOWN;
         // Cooldown left is proportional to the charge built: charge ratio 0.75 with cooldownTime
         // 4 sets progress to 1, leaving 3 units of cooldown.
         this.charge = (1.0F - this.getChargeRatio()) * this.cooldownTime;
         this.notifyListener(ChargeState.CHARGING_UP, ChargeState.CHARGING_DOWN);
      } else {
         this.state = ChargeState.IDLE;
         this.notifyListener(ChargeState.CHARGING_UP, ChargeState.IDLE);
      }
   }

   public float getChargeRatio() {
      // A zero chargeMax counts as fully charged and avoids dividing by zero.
      return this.chargeMax == 0.0F ? 1.0F : this.charge / this.chargeMax;
   }

   public float getCharge() {
      return this.charge;
   }

   public float getCooldownRatio() {
      return this.cooldownTime == 0.0F ? 1.0F : this.charge / this.cooldownTime;
   }

   public void setCooldownTime(float cooldown) {
      // The current charge is not rescaled, so the next ratio is measured against the new value.
      this.cooldownTime = cooldown;
   }

   public void setChargeMax(float chargeMax) {
      this.chargeMax = chargeMax;
   }

   private void notifyListener(ChargeState oldState, ChargeState newState) {
      if (this.listener != null) {
         this.listener.stateChanged(oldState, newState);
      }
   }

   public interface StateListener {
      void stateChanged(ChargeState oldState, ChargeState newState);
   }
}
