/*
 * Pairs a cell with the threat still missing there and its dispatch priority.
 */
package net.mcreator.thedulling.entity;

record Deficit(Cell cell, float need, double priority) {
}
