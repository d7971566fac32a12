/*
 * Stand-in for AigeStudio DatePicker's cn.aigestudio.datepicker.cons.DPMode (the library isn't
 * served): SINGLE reports the first day tapped.
 */
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    SINGLE
}
